// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): only what this app calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * A support fragment that keeps its hosting SupportActivity in _mActivity from onAttach on.
 */
public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }
}
