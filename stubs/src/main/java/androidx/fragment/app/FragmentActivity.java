// Stand-in for androidx.fragment.app.FragmentActivity (an AAR on a repository these machines do not
// reach): an Activity, with the members the SDK calls inherited from it.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike androidx's FragmentActivity, which also offers
 * getSupportFragmentManager.
 */
public class FragmentActivity extends Activity {
}
