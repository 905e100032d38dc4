// Stand-in backend: the route sets it starts with. Each part adds its own set (a RouteSet object
// in its own file under stubs/backend/) to this list.
package backend

object Routes {
    val all: List<RouteSet> = listOf(
        CoreRoutes,
        DomainRoutes,
        ContactRoutes,
        LoginRoutes,
        MomentsRoutes,
        WalletRoutes,
        MediaRoutes,
        HomeRoutes,
        OfficeAccountRoutes,
        GroupBotRoutes,
    )
}
