package core;

/** Stands in for Play services' Api descriptor: names a client API. */
public final class ApiDescriptor {
  public final String name;

  public ApiDescriptor(String name) {
    this.name = name;
  }
}
