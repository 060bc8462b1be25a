package hilt.activity

/** Injector of MainActivity's fields. */
interface ActivityInjector
