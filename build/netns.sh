#!/usr/bin/env bash
# The project's own test network: namespace "castnet" with a veth pair (vcast0 <-> vcast1) and loopback.
# UPnP multicast (SSDP) stays inside it; jUPnP is pinned to vcast0 (-Dorg.jupnp.network.useInterfaces).
# Usage: build/netns.sh               create it (idempotent)
#        build/netns.sh CMD ARGS...   run a command inside it (build/netns/bin/java: surefire's <jvm>)
set -euo pipefail
ns=castnet
if ! ip netns list | grep -qw "$ns"; then
  ip netns add "$ns"
  ip link add vcast0 type veth peer name vcast1
  ip link set vcast0 netns "$ns"
  ip link set vcast1 netns "$ns"
  ip -n "$ns" addr add 10.77.0.1/24 dev vcast0
  ip -n "$ns" addr add 10.77.0.2/24 dev vcast1
  ip -n "$ns" link set lo up
  ip -n "$ns" link set vcast0 up multicast on
  ip -n "$ns" link set vcast1 up multicast on
  ip -n "$ns" route add 224.0.0.0/4 dev vcast0
fi
[ $# -eq 0 ] || exec ip netns exec "$ns" "$@"
