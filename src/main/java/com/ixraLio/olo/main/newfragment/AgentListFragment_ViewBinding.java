/*
 * Fills AgentListFragment's mDropDownMenu from a view: the constructor looks up the required
 * dropDownMenu id in source and assigns it, and unbind nulls the field; unbinding twice throws
 * IllegalStateException.
 */
package com.ixraLio.olo.main.newfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baiiu.filter.DropDownMenu;
import com.ixraLio.olo.R;

public class AgentListFragment_ViewBinding implements Unbinder {
  private AgentListFragment target;

  public AgentListFragment_ViewBinding(AgentListFragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  public void unbind() {
    AgentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
