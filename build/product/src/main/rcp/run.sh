#!/bin/sh
# Starts the assembled program (needs a DISPLAY). Arguments are handed to the workbench, e.g. -clearPersistedState.
cd "$(dirname "$0")" || exit 1
exec java ${JAVA_OPTS} -Dosgi.framework=file:plugins/org.eclipse.osgi.jar \
  -jar plugins/org.eclipse.equinox.launcher.jar \
  -configuration configuration -data workspace -consoleLog -nosplash "$@"
