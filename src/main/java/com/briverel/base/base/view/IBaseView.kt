package com.briverel.base.base.view

/**
 * What a presenter of the com.briverel.base library talks back to: an activity or a fragment.
 */
interface IBaseView
