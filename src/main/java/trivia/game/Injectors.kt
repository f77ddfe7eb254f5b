/*
 * Seven empty interfaces; implementing one adds no members or behaviour.
 */
package trivia.game

// The member injectors of the seven trivia fragments that carry @AndroidEntryPoint. None of them
// has injected fields: their view models come from MainActivity's view-model factory.

interface MemberInjector

interface FieldInjector

interface ViewInjector

interface HostInjector

interface TargetInjector

interface ClientInjector

interface ConsumerInjector
