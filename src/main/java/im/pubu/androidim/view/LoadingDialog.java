package im.pubu.androidim.view;

/**
 * The progress dialog under the name the newer screens use; shown with showProgress.
 */
public class LoadingDialog extends ProgressDialogFragment {
}
