package hilt.activity

/** Injector of SplashActivity. */
interface ActivityBuilder
