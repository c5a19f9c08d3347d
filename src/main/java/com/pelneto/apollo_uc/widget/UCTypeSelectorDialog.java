/*
 * Bottom-anchored, full-width dialog that lists info types in a RecyclerView and returns them when
 * the confirm button is pressed. addTypes filters incoming beans and appends them to the list
 * handed to the adapter. Taps on rows change each bean's isChecked flag, either as a single choice
 * or as independent toggles. Confirm passes the whole list, checked and unchecked, to the listener
 * and then dismisses, so the listener must read isChecked to learn the selection.
 */
package com.pelneto.apollo_uc.widget;

import apollo.uc.ui.InfoTypeAdapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCInfoTypeBean;
import com.pelneto.apollo_uc.utils.InfoTypeUtils;
import com.pelneto.core.service_component.adapter.IRecycleViewItemListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class UCTypeSelectorDialog extends Dialog {
    @BindView(R.id.apollo_uc_id_typeselect_dialog_content)
    RecyclerView mRecyclerView;

    @BindView(R.id.apollo_uc_id_typeselect_dialog_btn_confirm)
    Button mConfirmBtn;

    private List<UCInfoTypeBean> types = new ArrayList<>();

    private InfoTypeAdapter adapter;

    private OnConfirmListener confirmListener;

    // 是否是单选
    private boolean singleChoice = true;

    public UCTypeSelectorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.apollo_uc_typeselect_dialog);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // window.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth());
        window.setAttributes(p);
        window.setWindowAnimations(R.style.apollo_uc_typeselect_dialog_animation);

        // 初始化recyclerview
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new InfoTypeAdapter(getContext(), types, R.layout.apollo_uc_typeselect_dialog_item);
        mRecyclerView.setAdapter(adapter);

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a listener the button still closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm(types);
                }
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new IRecycleViewItemListener<UCInfoTypeBean>() {
            @Override
            public void onItemClickCallback(View view, UCInfoTypeBean obj) {
                toggleSelection(view, obj);
            }

            public void toggleSelection(View view, UCInfoTypeBean obj) {
                // In single-choice mode, tapping the checked row does nothing, so a selection is
                // never removed; tapping another row clears all checks and checks that row.
                // Example: with A checked, tapping B leaves only B checked.
                if (singleChoice) {
                    if (!obj.isChecked) {
                        uncheckAll();
                        obj.isChecked = true;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Multi-choice example: tapping A twice returns it to its first state.
                    obj.isChecked = !obj.isChecked;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void uncheckAll() {
        for (UCInfoTypeBean item : types) {
            item.isChecked = false;
        }
    }

    public void addTypes(List<UCInfoTypeBean> data) {
        // Null or empty input, and a null filter result, leave the list unchanged. Repeated calls
        // append, with no check for beans already present.
        if (data != null && !data.isEmpty()) {
            List<UCInfoTypeBean> filterData = InfoTypeUtils.filterValidTypes(data);
            if (filterData != null) {
                this.types.addAll(filterData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setSingleChoice(boolean singleChoice) {
        // Changing the mode does not clear earlier checks, so switching to single choice can leave
        // several rows checked until the next tap.
        this.singleChoice = singleChoice;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(List<UCInfoTypeBean> types);
    }
}
