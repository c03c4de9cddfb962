package com.velmerex.waterproof.model

import briverel.common.model.DictModel

/** A person of the organisation (a worker or a contact; code is the id), pickable as a dictionary item. */
class OrgUserModel(var phone: String? = null) : DictModel()
