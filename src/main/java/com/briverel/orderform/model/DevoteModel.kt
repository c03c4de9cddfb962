package com.briverel.orderform.model

/** The contribution-points part of an order's info entry (read back as sent). */
class DevoteModel
