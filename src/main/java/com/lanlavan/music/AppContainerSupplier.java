/*
 * Bound to one AppContainer and an id fixed at construction, invoke runs AppContainer init lambda
 * 0, 1 or 2 for that id and the fourth, _init_$lambda$3, for any other id.
 */
package com.lanlavan.music;

public final class AppContainerSupplier implements T6.a_2 {
  public final int $id$lambda;

  public final AppContainer f$0;

  public AppContainerSupplier(AppContainer appContainer, int i) {
    this.$id$lambda = i;
    this.f$0 = appContainer;
  }

  @Override
  public final Object invoke() {
    switch (this.$id$lambda) {
      case 0:
        return AppContainer._init_$lambda$0(this.f$0);
      case 1:
        return AppContainer._init_$lambda$1(this.f$0);
      case 2:
        return AppContainer._init_$lambda$2(this.f$0);
      default:
        return AppContainer._init_$lambda$3(this.f$0);
    }
  }
}
