package g3.phototexteditor.components.blur;

import g3.phototexteditor.custom.ParallelogramView;
import g3.phototexteditor.enums.BlurLevel;

/** The blur screen's tools: a border shape, the border size (percent) and the blur level picked. */
public interface OnToolsPhoto {
    void OnBorderClick(ParallelogramView.BorderType border);

    void OnSeekBarChange(int percent);

    void OnBlur(BlurLevel blurLevel);
}
