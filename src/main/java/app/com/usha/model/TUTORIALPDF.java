/*
 * Describes one tutorial PDF by id, title, description and file; each is a string reached through
 * its own getter and setter.
 */
package app.com.usha.model;

public class TUTORIALPDF {
    String pdf_docId;
    String pdf_docTitle;
    String pdf_docDesc;
    /**
     * The file value is kept exactly as set, nothing here checks that it names a reachable
     * document, and it reads null until set.
     */
    String pdf_docFile;

    public String getPdf_docId() {
        return pdf_docId;
    }

    public void setPdf_docId(String pdf_docId) {
        this.pdf_docId = pdf_docId;
    }

    public String getPdf_docTitle() {
        return pdf_docTitle;
    }

    public void setPdf_docTitle(String pdf_docTitle) {
        this.pdf_docTitle = pdf_docTitle;
    }

    public String getPdf_docDesc() {
        return pdf_docDesc;
    }

    public void setPdf_docDesc(String pdf_docDesc) {
        this.pdf_docDesc = pdf_docDesc;
    }

    public String getPdf_docFile() {
        return pdf_docFile;
    }

    public void setPdf_docFile(String pdf_docFile) {
        this.pdf_docFile = pdf_docFile;
    }
}
