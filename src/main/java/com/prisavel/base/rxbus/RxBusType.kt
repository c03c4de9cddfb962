package com.prisavel.base.rxbus

/**
 * Marks a method `(code: Int, data: Any?, bundle: Bundle?)` of a screen as the handler of these
 * bus codes; the screen's base class registers it through [RxBus.register] for its lifetime.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RxBusType(vararg val value: Int)
