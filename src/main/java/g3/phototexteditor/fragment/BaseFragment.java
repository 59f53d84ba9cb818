/*
 * Base fragment that gives the device's default language code and clears its root view before the
 * platform tears the view down.
 */
package g3.phototexteditor.fragment;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import zensaria.util.ViewUtils;

public class BaseFragment extends Fragment {

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
