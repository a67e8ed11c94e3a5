"""Endpoint modules of the stand-in REST server, one per area; server.load_routes() imports every module here."""
