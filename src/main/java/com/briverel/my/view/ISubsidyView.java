/*
 * Callbacks of the subsidy screens: lists, details, apply, service-card lookup, cancel, review,
 * update, review history and form fields, then error and completion. Every method is a default
 * with an empty body, so each screen overrides only the answers it asks for. SubsidyListFragment,
 * for one, overrides all but getField and leaves six of those overrides empty.
 */
package com.briverel.my.view;

import com.briverel.base.base.view.IBaseView;
import com.briverel.my.entity.ServiceCodeEntity;
import com.briverel.my.entity.SubsidyEntity;
import com.briverel.my.entity.SubsidyProcessEntity;

import java.util.List;

import briverel.common.model.FieldModel;

/**
 * 补贴 (Java: the screens override with both List and MutableList, T and T?)
 */
public interface ISubsidyView extends IBaseView {

    default void onSubsidyData(List<SubsidyEntity> result) {
    }

    default void onSubsidyInfoData(SubsidyEntity result) {
    }

    default void onSubsidyApplyData(String result) {
    }

    default void onSubsidyServiceCodeData(ServiceCodeEntity result) {
    }

    default void onSubsidyCancelData(String result) {
    }

    default void onSubsidyExamineData(String result) {
    }

    default void onSubsidyUpdateData(String result) {
    }

    default void onSubsidyProcessData(List<SubsidyProcessEntity> result) {
    }

    default void onError() {
    }

    default void onComplete() {
    }

    default void getField(FieldModel model) {
    }
}
