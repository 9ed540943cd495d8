#!/bin/sh
# Stand-in for Internet Explorer (RobotConstants.IECOMMAND, pointed here by -Diecommand): records
# each address that it is asked to open, one a line, in opened-pages.txt in the working directory.
for address in "$@"; do
	echo "$address" >> opened-pages.txt
done
