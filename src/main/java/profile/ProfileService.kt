package profile

/**
 * The profile module's service, registered by the my module (MyModuleGenerated) under the empty
 * name. Other modules look it up to reach the profile screens of the signed-in user.
 */
interface ProfileService
