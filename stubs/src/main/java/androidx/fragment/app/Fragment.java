// Stand-in for androidx.fragment.app.Fragment (an AAR on a repository these machines do not reach):
// only the activity it is attached to.
package androidx.fragment.app;

import androidx.annotation.Nullable;

public class Fragment {
    private FragmentActivity mActivity;

    @Nullable
    public final FragmentActivity getActivity() {
        // Always null here, since nothing sets mActivity; androidx's Fragment gives its host
        // activity once attached.
        return mActivity;
    }
}
