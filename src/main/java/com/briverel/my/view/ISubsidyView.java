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

    void onSubsidyData(List<SubsidyEntity> result);

    void onSubsidyInfoData(SubsidyEntity result);

    void onSubsidyApplyData(String result);

    void onSubsidyServiceCodeData(ServiceCodeEntity result);

    void onSubsidyCancelData(String result);

    void onSubsidyExamineData(String result);

    void onSubsidyUpdateData(String result);

    void onSubsidyProcessData(List<SubsidyProcessEntity> result);

    void onError();

    void onComplete();

    default void getField(FieldModel model) {
    }
}
