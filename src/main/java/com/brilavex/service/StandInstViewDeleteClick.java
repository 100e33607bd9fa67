/*
 * Forwards a click on the standing instruction view/delete screen to its Pview handler, passing
 * the tapped view.
 */
package com.brilavex.service;

import android.view.View;

class StandInstViewDeleteClick
	implements View.OnClickListener
{
	final StandInstViewDelete delete;

	StandInstViewDeleteClick(StandInstViewDelete delete)
	{
		this.delete = delete;
	}

	@Override
	public void onClick(View view)
	{
		this.delete.Pview(view);
	}
}
