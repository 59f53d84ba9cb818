// Stand-in for ML Kit's face detection result (com.google.mlkit.vision.face.Face; ML Kit is not served): a face's
// box and its contours, as a detector would give them. Nothing here detects faces.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.List;

public class Face {
    private final Rect boundingBox;
    private final List<FaceContour> contours;

    public Face(Rect boundingBox, List<FaceContour> contours) {
        this.boundingBox = boundingBox;
        this.contours = contours;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public List<FaceContour> getAllContours() {
        return contours;
    }
}
