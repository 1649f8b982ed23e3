/*
 * Describes one tutorial video with id, title, description, file and image strings, read and
 * written through plain accessors with no validation.
 */
package app.com.usha.model;

public class TUTORIALVIDEO {

    /**
     * The fields are package-private, so code in app.com.usha.model can set them without the
     * setters.
     */
    String video_docId;
    String video_docTitle;
    String video_docDesc;
    /**
     * File and image are separate fields, so a video can carry a file with no image, and
     * video_image then reads null.
     */
    String video_docFile;
    String video_image;

    public String getVideo_docId() {
        return video_docId;
    }

    public void setVideo_docId(String video_docId) {
        this.video_docId = video_docId;
    }

    public String getVideo_docTitle() {
        return video_docTitle;
    }

    public void setVideo_docTitle(String video_docTitle) {
        this.video_docTitle = video_docTitle;
    }

    public String getVideo_docDesc() {
        return video_docDesc;
    }

    public void setVideo_docDesc(String video_docDesc) {
        this.video_docDesc = video_docDesc;
    }

    public String getVideo_docFile() {
        return video_docFile;
    }

    public void setVideo_docFile(String video_docFile) {
        this.video_docFile = video_docFile;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }
}
