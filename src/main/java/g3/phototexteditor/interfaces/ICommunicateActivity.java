package g3.phototexteditor.interfaces;

import g3.phototexteditor.enums.Redirect;

/** Lets the frame pages pass a pick to their activity and read what the activity holds for them. */
public interface ICommunicateActivity {
    void onPassDataToActivity(Redirect redirect, Object obj, int index);

    Object getDataFromActivity();
}
