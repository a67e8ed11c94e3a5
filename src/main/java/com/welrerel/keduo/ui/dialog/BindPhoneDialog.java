/*
 * Fragment-hosted dialog that shows the bind-phone layout in an untitled, transparent window and
 * reports its two taps through DialogListener.
 */
package com.welrerel.keduo.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welrerel.keduo.R;

/**
 * Two-button prompt. Each click calls the listener and then dismisses. The listener is null when
 * the system recreates the dialog, in which case a click only dismisses.
 */
public class BindPhoneDialog extends DialogFragment {

    private View cancel;
    private View ok;
    /**
     * Held only in this field, not in arguments, so it does not survive the fragment being
     * recreated.
     */
    private DialogListener listenerHolder;

    public interface DialogListener{
        public void OnCancelClick();

        public void OnPositiveClick();
    }

    /**
     * Public no-argument constructor the framework uses when it recreates the fragment.
     */
    public BindPhoneDialog(){
    }

    public BindPhoneDialog(DialogListener listener){
        this.listenerHolder = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it comes
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉头部
        // A color of 0 is fully transparent, so only the layout's own background shows around its
        // edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.layout_dialog_bind_phone, container);
        cancel = view.findViewById(R.id.tvSayLater);
        ok = view.findViewById(R.id.tvBind);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In both handlers the callback runs before dismiss.
                if (listenerHolder != null) {
                    listenerHolder.OnCancelClick();
                }
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerHolder != null) {
                    listenerHolder.OnPositiveClick();
                }
                dismiss();
            }
        });
        return view;
    }
}
