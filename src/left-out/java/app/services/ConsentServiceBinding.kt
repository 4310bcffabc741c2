/*
 * Declares a class with no body that implements InitCoordinator.
 */
package app.services

class ConsentServiceBinding : InitCoordinator
