package com.dorlador.app.module.dudaoac.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class QuestionnaireDetailsMultipleAdapter$QuestionnaireDetailsPhotosAdapter$ViewHolder$$ViewInjector {
  /**
   * Binds the picture of an answer's photo cell. findRequiredView throws if imageView is absent
   * from the cell layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.Adapter.QuestionnaireDetailsMultipleAdapter.QuestionnaireDetailsPhotosAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (ImageView) view;
  }

  public static void reset(com.dorlador.app.module.dudaoac.Adapter.QuestionnaireDetailsMultipleAdapter.QuestionnaireDetailsPhotosAdapter.ViewHolder target) {
    target.imageView = null;
  }
}
