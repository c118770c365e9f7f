package com.ellevan.jegotrip.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OtherOrderFragment$$ViewBinder<T extends OtherOrderFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws, naming the field, if the layout lacks the id.
   */
  public void bind(ButterKnife.Finder paramViewFinder, T paramT, Object paramObject)
  {
    paramT.prwOtherOrder = ((PullToRefreshListView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.prw_other_order, "field 'prwOtherOrder'"), R.id.prw_other_order, "field 'prwOtherOrder'"));
    paramT.igEmpty = ((ImageView)paramViewFinder.castView((View)paramViewFinder.findRequiredView(paramObject, R.id.ig_empty, "field 'igEmpty'"), R.id.ig_empty, "field 'igEmpty'"));
  }

  public void unbind(T paramT)
  {
    // Cleared on unbind so the fragment holds no dead views.
    paramT.prwOtherOrder = null;
    paramT.igEmpty = null;
  }
}
