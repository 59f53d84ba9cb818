package lib.mylibutils.model;

/**
 * A sticker category of the text editor's data (MTData).
 */
public class ListSticker {
}
