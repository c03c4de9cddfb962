/*
 * Treats a null FileModel, or one whose url is null or empty, as empty.
 */
package briverel.common.ext

import briverel.common.model.FileModel

fun FileModel?.isEmpty(): Boolean {
    return this?.url.isNullOrEmpty()
}
