package com.dorlador.app.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import zilla.libcore.ui.InjectLayout;

/**
 * Base of the app's tab pages: inflates the {@link InjectLayout} layout, injects the views, creates
 * the loading dialogs, then calls {@link #initViews()} and {@link #initDatas()}.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getClass().getAnnotation(InjectLayout.class).value(), container, false);
        ButterKnife.inject(this, view);
        BaseActivity.LifeCircle.create(this, getActivity());
        initViews();
        initDatas();
        return view;
    }

    @Override
    public void onDestroyView() {
        BaseActivity.LifeCircle.dismiss(this);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    protected abstract void initViews();

    protected abstract void initDatas();

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
