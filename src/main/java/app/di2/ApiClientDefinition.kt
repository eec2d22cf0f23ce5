package app.di2

import hz.e_2
import api.ApiClient
import yz.d_2
import vz.a_2

object ApiClientDefinition: Function2<d_2, a_2, ApiClient> {
    override fun invoke(p1: d_2, p2: a_2): ApiClient {
        // The client takes only what e_2.a derives from p1.
        return ApiClient(e_2.a(p1))
    }
}
