package briverel.common.model

/**
 * The answer of the anti-fake code check; code "200" means the code exists.
 */
class FakeCheckModel(
        var code: String? = null
)
