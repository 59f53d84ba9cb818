package lib.mylibutils.model;

/**
 * A downloadable font pack: the zip nameZip + ".zip" (checked against md5Code) and its cover
 * images (default and Vietnamese).
 */
public class FontPacks {
    private String nameZip;
    private String md5Code;
    private String coverDefault;
    private String coverVi;

    public String getNameZip() {
        return nameZip;
    }

    public String getMd5Code() {
        return md5Code;
    }

    public String getCoverDefault() {
        return coverDefault;
    }

    public String getCoverVi() {
        return coverVi;
    }
}
