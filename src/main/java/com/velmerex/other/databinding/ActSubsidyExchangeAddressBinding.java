package com.velmerex.other.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

/**
 * Binds R.layout.act_subsidy_exchange_address, whose root is the list.
 */
public final class ActSubsidyExchangeAddressBinding implements ViewBinding {
    @NonNull
    public final SuperRecyclerView vRvContent;

    private ActSubsidyExchangeAddressBinding(@NonNull SuperRecyclerView vRvContent) {
        this.vRvContent = vRvContent;
    }

    @Override
    @NonNull
    public SuperRecyclerView getRoot() {
        return vRvContent;
    }

    @NonNull
    public static ActSubsidyExchangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActSubsidyExchangeAddressBinding(
                (SuperRecyclerView) inflater.inflate(R.layout.act_subsidy_exchange_address, null, false));
    }
}
