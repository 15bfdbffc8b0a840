// Stand-in for androidx.viewbinding's ViewBinding (no registry here serves it; PermissionX 1.6.4 needs it at runtime).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
