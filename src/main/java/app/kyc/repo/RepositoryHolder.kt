/*
 * Wraps a PlansRepository in a single read-only property.
 */
package app.kyc.repo

import app.plans.PlansRepository

class RepositoryHolder(val repository: PlansRepository)
