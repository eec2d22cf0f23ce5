package app.repository2

import app.plans.PlansRepository

// The repository is accepted as a dependency but no reference to it is kept.
class RepositoryGuard(repository: PlansRepository)
