/*
 * Click handler for the public option of the visibility screen; it makes publicOption the only
 * checked option of the three.
 */
package im.pubu.androidim;

import android.view.View;

class ChannelVisibilityPublicListener
  implements View.OnClickListener
{
  final ChannelVisibilityActivity activity;

  ChannelVisibilityPublicListener(ChannelVisibilityActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // When neither privateOption nor memberOption is checked, the handler leaves all three options
    // untouched.
    if ((this.activity.privateOption.isChecked()) || (this.activity.memberOption.isChecked()))
    {
      this.activity.privateOption.setChecked(false);
      this.activity.memberOption.setChecked(false);
      this.activity.publicOption.setChecked(true);
    }
  }
}
