/*
 * Describes one banner image by id, link and page; all three are strings with plain accessors that
 * read null until set.
 */
package app.com.usha.model;

public class SliderImageSetGet {
    String bannerImageId;
    /**
     * The link is stored as given with no URL check, so a caller that loads it must handle blank
     * or malformed values.
     */
    String bannerImageLink;
    String bannerImagePage;

    public  String getBannerImageId() {
        return bannerImageId;
    }

    public void setBannerImageId(String bannerImageId) {
        this.bannerImageId = bannerImageId;
    }

    public String getBannerImageLink() {
        return bannerImageLink;
    }

    public void setBannerImageLink(String bannerImageLink) {
        this.bannerImageLink = bannerImageLink;
    }

    public String getBannerImagePage() {
        return bannerImagePage;
    }

    public void setBannerImagePage(String bannerImagePage) {
        this.bannerImagePage = bannerImagePage;
    }
}
