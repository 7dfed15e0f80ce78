/*
 * Fragment that shows a percentage as a progress bar and a text label. updatePercent may be called
 * before the view exists, because it stores the value and onCreateView reapplies it once the views
 * are found.
 */
package com.renvonix.sdk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renvonix.sdk.R;

// 圆角进度条：开屏倒计时进度
public class RoundCornerProgressDialog extends Fragment {
    private int percent;
    private ProgressBar mProgressBar;
    private TextView mTvPercent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_round_corner_progress, container, false);
        mProgressBar = view.findViewById(R.id.mProgressBar);
        mTvPercent = view.findViewById(R.id.mTvPercent);
        updatePercent(percent);
        return view;
    }

    public void updatePercent(int percent) {
        this.percent = percent;
        // Views are null before onCreateView. mTvPercent is found together with mProgressBar, so
        // one check covers both. The bar clamps to its max while the label shows the raw value,
        // such as "120%".
        if (mProgressBar != null) {
            mProgressBar.setProgress(percent);
            mTvPercent.setText(percent + "%");
        }
    }
}
