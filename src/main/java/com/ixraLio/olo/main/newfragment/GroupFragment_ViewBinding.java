/*
 * Binds GroupFragment's views: the constructor looks up the required ListView group_list and
 * stores it in target.lvContacts. unbind clears that field and the stored target.
 */
package com.ixraLio.olo.main.newfragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.lvContacts = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'lvContacts'", ListView.class);
  }

  @Override
  public void unbind() {
    GroupFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvContacts = null;
  }
}
