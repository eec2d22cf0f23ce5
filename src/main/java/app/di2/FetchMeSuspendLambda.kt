package app.di2

// Coroutine body that asks the view model's repository to refresh and returns its result.
fun fetchMe(viewModel: AccountViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Any? = {
  viewModel.meRepository.refreshKyc()
}
