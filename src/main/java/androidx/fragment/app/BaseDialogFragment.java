package androidx.fragment.app;

/**
 * Base of the app's plain dialog fragments: shows and dismisses with state loss allowed (from
 * FixedDialogFragment), so a dialog opened after the host saved its state does not throw.
 */
public class BaseDialogFragment extends FixedDialogFragment {
}
