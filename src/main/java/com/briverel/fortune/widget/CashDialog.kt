package com.briverel.fortune.widget

import androidx.fragment.app.DialogFragment

/** The withdrawal dialog GiftFra keeps (nothing opens it: withdrawal is off). */
class CashDialog : DialogFragment()
