package lib.mylibutils.model;

/**
 * A list of background photos (the editor's background list keeps one).
 */
public class ListPhotoBackground {
}
