/*
 * Gives java.util.concurrent.Semaphore another name; acquire and release work exactly as in
 * Semaphore.
 */
package concurrent

typealias Releasable = java.util.concurrent.Semaphore
