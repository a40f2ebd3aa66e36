#!/usr/bin/perl
# Stand-in for GridInst.pl, the appliance's own deployment program, which is no part of this
# project and can't be had here. It does no deployment: it reads the onecommand.params file
# beside itself, checks in step 0 that the values no deployment can do without are set, and for
# each step of the range it is given prints the lines that the wizard's progress page reads.
# Usage: perl GridInst.pl -g -r FIRST-LAST
use strict;
use warnings;
use File::Basename qw(dirname);
use POSIX qw(strftime);
use Time::HiRes qw(sleep time);

$| = 1;
my @steps = qw(ValidateParamFile SetupNetwork WriteNodelists SetupSSHroot SetupDNS UpdateEtcHosts
               SetTimezone SetupNTP SetupILOM CreateUsers SetupStorage ValidateEnv SetupSSHusers
               InstallGIClone RunGIClonePl RunRootScripts GIConfigAssists CreateASMDiskgroups
               InstallDBClone RunDBClonePl DbcaDB SetupEMDbControl SetupACFS SetupASR ResecureMachine);

my ($first, $last) = (0, $#steps);
for (my $i = 0; $i < @ARGV; $i++) {
    ($first, $last) = ($1, $2) if $ARGV[$i] eq '-r' && defined $ARGV[$i + 1] && $ARGV[$i + 1] =~ /^(\d+)-(\d+)$/;
}
$last = $#steps if $last > $#steps;

my $dir = dirname($0);
my $paramfile = "$dir/onecommand.params";
my $stamp = strftime("%Y%m%d%H%M%S", localtime) . "_$$";
my $log = "$dir/onecommand_$stamp.log";
my $trc = "$dir/onecommand_$stamp.trc";
open(my $logfh, '>', $log) or die "Cannot write $log: $!\n";
open(my $trcfh, '>', $trc) or die "Cannot write $trc: $!\n";

sub say_line {
    my ($line) = @_;
    print "$line\n";
    print $logfh "$line\n";
}

# name=value lines of the parameter file; '#' lines are comments
sub read_params {
    my %params;
    open(my $fh, '<', $paramfile) or return undef;
    while (my $line = <$fh>) {
        chomp $line;
        next if $line =~ /^\s*#/ || $line !~ /=/;
        my ($name, $value) = split(/=/, $line, 2);
        $params{$name} = $value;
    }
    close($fh);
    return \%params;
}

# Step 0: the file is there and holds the values that no deployment can do without.
sub validate_params {
    my $params = read_params();
    return "Parameter file $paramfile not found" unless $params;
    my @missing;
    push @missing, 'DBMPREFIX' unless ($params->{DBMPREFIX} // '') =~ /\S/;
    push @missing, 'NET0_IPS' unless ($params->{NET0_IPS} // '') =~ /^\(\s*\S+\s+\S+\s*\)$/;
    push @missing, 'SCAN_NAME' unless ($params->{SCAN_NAME} // '') =~ /\S/;
    push @missing, 'DbHomeArr' unless ($params->{DbHomeArr} // '') =~ /^\(\s*\S+\s*\)$/;
    return @missing ? "Required values not set in $paramfile: @missing" : undef;
}

say_line("INFO   : Logging all actions in $log and traces in $trc");
for my $step ($first .. $last) {
    my $start = time();
    say_line("INFO   : Step $step $steps[$step]");
    print $trcfh "Running step $step $steps[$step]\n";
    my $error = $step == 0 ? validate_params() : undef;
    if ($error) {
        say_line("ERROR  : $error");
        exit 1;
    }
    sleep(0.2);
    say_line(sprintf("INFO   : Time spent in step %d %s is %d seconds.", $step, $steps[$step], time() - $start));
}
exit 0;
