#!/usr/bin/env python3
"""Developer tool for growing the build: finds which files of src/main/java compile on their own
with what is in (stubs/, R, libraries), by javac with an empty source path, dropping files with
errors until none is left, and writes the rest as the compiler's excludes in pom.xml.
Run after `mvn generate-sources`: python3 build/sweep.py [--dry]"""
import os, re, subprocess, sys, tempfile
os.chdir(os.path.join(os.path.dirname(__file__), '..'))
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=compile'], check=True, stdout=subprocess.DEVNULL)
cp = [p for p in open('target/cp.txt').read().strip().split(':') if p.endswith('.jar')]
cp = ':'.join(['target/classes'] + cp)
def java(root):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.java'))
main = java('src/main/java') + java('stubs')
fixed = java('target/generated-sources/r')
cand = set(main)
out = tempfile.mkdtemp()
while True:
    with open(out + '/files', 'w') as f:
        f.write('\n'.join(sorted(cand) + fixed))
    r = subprocess.run(['javac', '-d', out + '/c', '-cp', cp, '-sourcepath', '', '-proc:none', '-nowarn',
                        '-encoding', 'UTF-8', '-source', '17', '-target', '17', '-Xmaxerrs', '100000',
                        '-implicit:none', '@' + out + '/files'], capture_output=True, text=True)
    bad = set(m for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if bad - cand:
        print('errors outside the candidates:', bad - cand); print(r.stderr[:5000]); sys.exit(1)
    print(len(cand), 'in,', len(bad), 'with errors', file=sys.stderr)
    if not bad:
        break
    cand -= bad
out_files = [m for m in main if m not in cand]
print(len(cand), 'of', len(main), 'in (src/main/java and stubs)')
if '--dry' not in sys.argv:
    pom = open('pom.xml').read()
    rel = lambda m: m[len('src/main/java/' if m.startswith('src/') else 'stubs/'):].replace('$', '?')
    ex = ''.join('            <exclude>%s</exclude>\n' % rel(m) for m in out_files)
    pom = re.sub(r'(<excludes>\n).*?(          </excludes>)', lambda m: m.group(1) + ex + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
